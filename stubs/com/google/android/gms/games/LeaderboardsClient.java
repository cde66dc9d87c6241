// Stand-in for Play Games' leaderboards client: scores go to the log.
package com.google.android.gms.games;

import android.content.Intent;
import android.util.Log;

import com.google.android.gms.e.h;

public class LeaderboardsClient {
    // 排行榜畫面的Intent
    public h<Intent> a(String leaderboardId) {
        return new h<>(new Intent("com.google.android.gms.games.SHOW_LEADERBOARD").putExtra("leaderboardId", leaderboardId));
    }

    public void a(String leaderboardId, long score) {
        Log.d("Games", "submitScore " + leaderboardId + " " + score);
    }
}
