// Stand-in for the Like Button library's listener (com.github.jd-alexander:LikeButton, not served).
package com.like;

public interface OnLikeListener {
    void liked(LikeButton likeButton);

    void unLiked(LikeButton likeButton);
}
