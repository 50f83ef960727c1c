package com.calnenix.lijipao.model;

import java.io.Serializable;

/**
 * equals and hashCode depend only on id and the exact class.
 */
public class BaseModel implements Serializable {

    public long id;

    /**
     * Only positive ids count as valid.
     */
    public boolean isValidated() {
        return id > 0;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        BaseModel baseModel = (BaseModel) o;

        return id == baseModel.id;
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit id into an int, the same way Long.hashCode does.
        return (int) (id ^ (id >>> 32));
    }
}
