/*
 * Callbacks for binding a phone: code sent, then phone bound.
 */
package com.team.im.contract;

public interface WeChatBindView {
    void onCodeSent();
    void onPhoneBound();
}
