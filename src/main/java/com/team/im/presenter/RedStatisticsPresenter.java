/*
 * Pages through the user's red packet records of one type and fetches that type's totals. Both
 * answers reach the screen as parsed entities.
 */
package com.team.im.presenter;

import com.team.im.contract.RedStatisticsView;
import com.team.im.entity.UserRedCountEntity;
import com.team.im.entity.UserRedRecordEntity;
import com.team.im.presenter.base.BasePresenter;

import java.util.Map;

/** The user's red packets; type "received" or "send". */
public class RedStatisticsPresenter extends BasePresenter<RedStatisticsView> {

    public RedStatisticsPresenter(RedStatisticsView view) {
        super(view);
    }

    /**
     * page and type go to the server as given; which page to ask for next is up to the caller.
     */
    public void getRedRecords(int page, String type) {
        post("/red/records", Map.of("page", page, "type", type), UserRedRecordEntity.class, view::showRedRecords);
    }

    public void getRedCount(String type) {
        post("/red/count", Map.of("type", type), UserRedCountEntity.class, view::showRedCount);
    }
}
