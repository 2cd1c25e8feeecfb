package com.valdara.android.storm.location.database;

public interface Constants {

    /**
     * Value that will be returned from database in case when requested from database instance has not been yet persisted
     * (not stored in database)
     */
    int UNPERSISTED_INSTANCE_ID = -1;

}
