package com.team.im.entity;

import java.io.Serializable;

/** An order placed for a payment. */
public class OrderEntity implements Serializable {
}
