// Stand-in for LiteOrm's AssignType: how a key is assigned (here only by the database).
package com.litesuits.orm.db.enums;

public enum AssignType {
    AUTO_INCREMENT
}
