// Stand-in for LiteOrm's ConflictAlgorithm: in the order of SQLiteDatabase's CONFLICT_* values.
package com.litesuits.orm.db.model;

public enum ConflictAlgorithm {
    None, Rollback, Abort, Fail, Ignore, Replace
}
