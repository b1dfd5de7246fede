/*
 * Wraps a list in a Serializable holder so the list can be stored as one object.
 */
package com.android.tyrb.helper.cache;

import java.io.Serializable;
import java.util.List;

/**
 * 可序列化的列表，保存列表对象
 *
 * @param <T> 列表子元素对象
 *
 */
public class ACacheList<T> implements Serializable {

    public List<T> list;

}
