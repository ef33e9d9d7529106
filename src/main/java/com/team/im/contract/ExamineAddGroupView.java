/*
 * Callbacks for reviewing an invitation join request: show it, then finish.
 */
package com.team.im.contract;

import com.team.im.entity.ExamineAddGroupEntity;

public interface ExamineAddGroupView {
    void showGroupApplyInfo(ExamineAddGroupEntity info);
    void onExamineFinished();
}
