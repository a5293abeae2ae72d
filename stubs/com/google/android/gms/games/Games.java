/* Stand-in for Play Games: no Play services run here; the player and scores stay in the app's prefs. */
package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;

public class Games {
    public static final Object API = new Object();
    public static final String SCOPE_GAMES = "games";

    public static void signOut(GoogleApiClient client) {
        GoogleApiClient.setSignedIn(client.getContext(), false);
    }

    public static class Leaderboards {
        /**
         * Unlike Play Games, which sends the score to its service, this stub overwrites a prefs
         * value.
         */
        public static void submitScore(GoogleApiClient client, String leaderboardId, long score) {
            GoogleApiClient.player(client.getContext()).edit().putLong(leaderboardId, score).commit();
        }

        public static Intent getLeaderboardIntent(GoogleApiClient client, String leaderboardId) {
            long score = GoogleApiClient.player(client.getContext()).getLong(leaderboardId, 0);
            return new Intent("stand-in leaderboard").putExtra(leaderboardId, score);
        }
    }
}
