/* Stand-in for the Facebook SDK's Sharer (com.facebook.share): the result of a posted share. */
package com.facebook.share;

public interface Sharer {
	class Result {
		private final String mPostId;

		public Result(String postId) {
			mPostId = postId;
		}

		@Override
		public String toString() {
			return "Result{post " + mPostId + "}";
		}
	}
}
