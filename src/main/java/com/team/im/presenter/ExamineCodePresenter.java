/*
 * Loads one code join request by applyId and approves it; the view is told when approval succeeds.
 */
package com.team.im.presenter;

import com.team.im.contract.ExamineCodeAddView;
import com.team.im.entity.ExamineCodeAddEntity;
import com.team.im.presenter.base.BasePresenter;

import java.util.Map;

/** A manager's review of a request to join a group by its code. */
public class ExamineCodePresenter extends BasePresenter<ExamineCodeAddView> {

    public ExamineCodePresenter(ExamineCodeAddView view) {
        super(view);
    }

    public void loadApplyInfo(int applyId) {
        // Shares its shape with ExamineAddGroupPresenter, differing only in the code audit paths
        // and entity type.
        post("/group/code/audit/info", Map.of("applyId", applyId), ExamineCodeAddEntity.class, view::showCodeApplyInfo);
    }

    public void passExamine(int applyId) {
        post("/group/code/audit/pass", Map.of("applyId", applyId), null, data -> view.onExamineFinished());
    }
}
