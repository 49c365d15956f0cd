/*
 * Resolves the row type from a subclass's generic argument, then sends a request whose response
 * handler parses rows of that type into the caller's list.
 */
package com.dalvario.list;

import com.dalvario.callback.ListCallback;
import com.dalvario.dgq.net.ApiRequest;
import com.dalvario.dgq.net.HttpHelper;
import com.dalvario.enums.ALVActionType;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.List;

public class ListLoader<T> {

	public Class<T> entityClass = null;
	/**
	 * Passed to JsonUtil.parseList together with entityClass for every parsed response.
	 */
	public String keyField = "id";

	@SuppressWarnings("unchecked")
	public ListLoader() {
		// 从子类声明的泛型参数中取得条目类型
		Type mySuperClass = getClass().getGenericSuperclass();
		// A plain new ListLoader<Foo>() has Object as its generic superclass, so only subclasses
		// such as new ListLoader<Foo>(){} get a real type; a type variable argument also falls
		// back to Object.
		if (mySuperClass instanceof ParameterizedType) {
			Type[] types = ((ParameterizedType) mySuperClass)
					.getActualTypeArguments();
			if (types.length > 0) {
				if (types[0] instanceof Class)
					this.entityClass = (Class<T>) types[0];
				else {
					this.entityClass = (Class<T>) Object.class;
				}
			} else {
				throw (new RuntimeException("Index outof bounds"));
			}
		} else {
			this.entityClass = (Class<T>) Object.class;
		}
	}

	/**
	 * The results come back through the handler, not as a return value.
	 */
	public final void load(ApiRequest request, ALVActionType actionType,
			List items, ListCallback callback) {
		HttpHelper.send(request, new ListResponseHandler(this, actionType,
				items, callback));
	}
}
