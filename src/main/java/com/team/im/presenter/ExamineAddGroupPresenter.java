/*
 * Loads one invitation join request by applyId and approves it, after which the view finishes.
 */
package com.team.im.presenter;

import com.team.im.contract.ExamineAddGroupView;
import com.team.im.entity.ExamineAddGroupEntity;
import com.team.im.presenter.base.BasePresenter;

import java.util.Map;

/** A manager's review of a request to join a group by invitation. */
public class ExamineAddGroupPresenter extends BasePresenter<ExamineAddGroupView> {

    public ExamineAddGroupPresenter(ExamineAddGroupView view) {
        super(view);
    }

    public void loadApplyInfo(int applyId) {
        post("/group/invite/audit/info", Map.of("applyId", applyId), ExamineAddGroupEntity.class, view::showGroupApplyInfo);
    }

    public void passExamine(int applyId) {
        // Approval uses the invite audit path; ExamineCodePresenter approves code requests through
        // the code audit path with the same applyId shape.
        post("/group/invite/audit/pass", Map.of("applyId", applyId), null, data -> view.onExamineFinished());
    }
}
