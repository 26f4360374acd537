/*
 * Checks that Language.init takes its texts and award-unit names from the JVM default locale,
 * using one activity and calling init again after each switch between French, Chinese and
 * Indonesian.
 */
package com.belvalix.admobsdk.other;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import java.util.Locale;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LanguageTest {
	/**
	 * The default locale is JVM-wide, so it is put back after the test to keep French or
	 * Indonesian out of later tests.
	 */
	@After
	public void restoreLocale() {
		Locale.setDefault(Locale.ENGLISH);
	}

	@Test
	public void initSetsTheDeviceLanguageTextsAndUnitsMapToThem() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		Locale.setDefault(Locale.FRENCH);
		Language.init(activity);
		assertEquals("Télécharger des jeux disponibles", Language.cbHasPrefix);
		assertEquals("%d days no ad If install this app!", Language.fbReward);
		// The Chinese and the English name of a unit both map to the word for the language chosen
		// at the last init.
		assertEquals("billet de banque", Language.getAdAwardUnit("钞票"));
		assertEquals("billet de banque", Language.getAdAwardUnit("Banknote"));
		assertEquals("diamant", Language.getAdAwardUnit("Diamond"));
		assertEquals("or", Language.getAdAwardUnit("金币"));
		assertEquals("or", Language.getAdAwardUnit("coins"));

		Locale.setDefault(Locale.CHINA);
		Language.init(activity);
		assertEquals("确定", Language.confirm);
		assertEquals("下载游戏可获得", Language.cbHasPrefix);
		assertEquals("钞票", Language.getAdAwardUnit("Banknote"));

		// Android, like this JVM run with java.locale.useOldISOCodes, reports Indonesian as "in".
		Locale.setDefault(new Locale("id"));
		// The texts asserted next are the Indonesian ones, reached through the old "in" code that
		// Android reports.
		Language.init(activity);
		assertEquals("Download game yang tersedia", Language.cbHasPrefix);
	}
}
