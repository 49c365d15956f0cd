/*
 * Adds nothing; the about-me view contract is PagedDataSource over AboutMine.
 */
package com.dalvario.dgq.aboutMe.view;

import com.dalvario.dgq.aboutMe.model.AboutMine;
import com.dalvario.paging.PagedDataSource;

public interface AboutListView extends PagedDataSource<AboutMine> {
}
