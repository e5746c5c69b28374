/*
 * Stand-in for the exit-promotion library's listener: onClosed when the promotion is closed,
 * onAppClicked with the link that was followed.
 */
package com.cc.promote;

public interface PromoteListener {
    void onClosed();

    void onAppClicked(String url);
}
