/*
 * Sends a province, city, county and street address joined into one string to
 * GisQueryService.queryGis and checks the site and match fields of the reply. A second call with
 * an address that cannot be placed checks the match type alone.
 */
package com.pelvaro.webservice;

import static org.junit.Assert.assertEquals;

import com.pelvaro.netpda.TestEnv;
import com.pelvaro.netpda.entity.MatchResponseEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The area screen's GIS address match (DES3 both ways). */
@RunWith(RobolectricTestRunner.class)
public class GisQueryServiceTest {

	@Test
	public void addressIsMatchedToTheSiteOfItsCounty() throws Exception {
		TestEnv.start();
		// as AreaNetFragment joins them: province + city + county + street
		MatchResponseEntity match = GisQueryService.queryGis("浙江省" + "杭州市" + "滨江区" + "江南大道500号");
		// The address has to resolve to site "1003" with match type 1 and special-area flag 0.
		assertEquals("1003", match.getSiteNo());
		assertEquals(1, match.getMatchMapType());
		assertEquals(0, match.getIsSpecialArea());

		// An address that cannot be placed still returns an entity, with match type 4, rather than
		// throwing.
		assertEquals(4, GisQueryService.queryGis("火星" + "某市" + "某区" + "1号").getMatchMapType());
	}
}
