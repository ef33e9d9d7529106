/*
 * Callbacks for reviewing a join-by-code request: show it, then finish.
 */
package com.team.im.contract;

import com.team.im.entity.ExamineCodeAddEntity;

public interface ExamineCodeAddView {
    void showCodeApplyInfo(ExamineCodeAddEntity info);
    void onExamineFinished();
}
