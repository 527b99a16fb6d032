/*
 * Generic data-access contract for one entity type, covering writes, lookups of all or unsent
 * rows, and duplicate checks.
 */
package com.pelvaro.netpda.db;

import java.util.List;

public interface IBizDao<T> {
	public long insert(T entity);

	public List<T> getUnsendAll();

	public long update(List<T> entityList);

	public long countTotalUnsend();

	public List<T> getAll();

	public int deleteOneUnsend(T key);

	public boolean isRepeat(T entity);
}
