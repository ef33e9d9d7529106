package com.team.im.entity;

/** A bound bank card. */
public class BankEntity {
    public String id;
    public String bankLogo;
    public String bankName;
    public String bankNo;
}
