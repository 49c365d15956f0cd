package com.alrario.gai.base;

import static org.robolectric.Shadows.shadowOf;

import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Environment;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowEnvironment;

/**
 * The app as the start and the tests run it: Robolectric takes this Test-named subclass of the manifest's
 * application class and gives BaseApp what a phone has: its storage mounted, and the place it is at as its last
 * known location, from the setting phone.place ("latitude,longitude,city,district"), which the Baidu stand-in reads
 * (with the place's names from the geocoder, PlaceGeocoder). The phone's time zone is the host's default zone (set
 * in pom.xml and .mvn/jvm.config).
 */
public class TestBaseApp extends BaseApp {
	static final String[] PLACE = System.getProperty("phone.place", "22.55,113.9,深圳市,宝安区").split(",");

	@Override
	public void onCreate() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Location here = new Location(LocationManager.GPS_PROVIDER);
		here.setLatitude(Double.parseDouble(PLACE[0]));
		here.setLongitude(Double.parseDouble(PLACE[1]));
		here.setTime(System.currentTimeMillis());
		shadowOf((LocationManager) getSystemService(LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
		super.onCreate();
	}

	/** The phone's geocoder (robolectric.properties): it names the place phone.place sets, and no other. */
	@Implements(Geocoder.class)
	public static class PlaceGeocoder {
		@Implementation
		protected static boolean isPresent() {
			return true;
		}

		@Implementation
		protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
			List<Address> found = new ArrayList<Address>();
			if (latitude == Double.parseDouble(PLACE[0]) && longitude == Double.parseDouble(PLACE[1])) {
				Address address = new Address(Locale.CHINA);
				address.setLocality(PLACE[2]);
				address.setSubLocality(PLACE[3]);
				address.setAddressLine(0, PLACE[2] + PLACE[3]);
				found.add(address);
			}
			return found;
		}
	}
}
