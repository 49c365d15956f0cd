/*
 * Maps relationship code 1 or 2 to its relationship icon; any other value gives the add-attention
 * icon.
 */
package com.dalvario.dgq.view.drawable;

import com.alrario.activity.R;

public final class RelationshipIcons {
	/**
	 * 关系标签
	 * 
	 * @param recation
	 */
	public static int relationshipDrawable(int recation) {
		return recation == 1 ? R.drawable.relationship_one
				: recation == 2 ? R.drawable.relationship_two
						: R.drawable.add_attention;
	}
}
