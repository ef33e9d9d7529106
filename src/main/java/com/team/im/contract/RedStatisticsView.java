/*
 * Callbacks for red packet statistics: the user's totals and a page of records.
 */
package com.team.im.contract;

import com.team.im.entity.UserRedCountEntity;
import com.team.im.entity.UserRedRecordEntity;

public interface RedStatisticsView {
    void showRedCount(UserRedCountEntity count);
    void showRedRecords(UserRedRecordEntity records);
}
