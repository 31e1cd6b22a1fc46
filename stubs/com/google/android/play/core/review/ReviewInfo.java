/* Stand-in for Google Play's grant of a review flow. */
package com.google.android.play.core.review;

public class ReviewInfo {
}
