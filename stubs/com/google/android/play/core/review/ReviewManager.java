/* Stand-in for Google Play's in-app review: the flow is always granted, and launching it logs that
   the review screen was shown (tag ReviewManager). */
package com.google.android.play.core.review;

import android.app.Activity;
import android.util.Log;

import com.google.android.gms.tasks.Task;

public class ReviewManager {
    public Task<ReviewInfo> requestReviewFlow() {
        return Task.forResult(new ReviewInfo());
    }

    public Task<Void> launchReviewFlow(Activity activity, ReviewInfo reviewInfo) {
        Log.i("ReviewManager", "review screen shown");
        return Task.forResult(null);
    }
}
