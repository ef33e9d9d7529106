package com.team.im.entity;

import java.util.List;

/** The ways the user can pay. */
public class PayListEntity {
    public List<BankEntity> bankList;
    public boolean aliPayH5;
    public String balance;
}
