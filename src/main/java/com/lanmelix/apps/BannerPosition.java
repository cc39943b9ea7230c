package com.lanmelix.apps;

/** Where a page shows an ad banner; the pages show none. */
enum BannerPosition {
	/**
	 * The only value; attachBanner adds nothing whatever the position.
	 */
	NONE
}
