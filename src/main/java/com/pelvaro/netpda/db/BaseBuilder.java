/*
 * Maps an entity to ContentValues for writing and reads one cursor row back into an entity.
 */
package com.pelvaro.netpda.db;

import android.content.ContentValues;
import android.database.Cursor;

import com.pelvaro.netpda.biz.BizException;

public interface BaseBuilder<T> {
	public ContentValues buildContentValues(T entity) throws BizException;

	public T getDataFromCursor(Cursor cursor) throws BizException;
}
