package com.team.im.entity;

import java.util.List;

/** A page of goods. */
public class HomePageEntity {
    public List<GoodsDetailsEntity> records;
    public int total;
    public int size;
}
