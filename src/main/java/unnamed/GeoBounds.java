package unnamed;

/**
 * 
 * Utility method for calculating the coordinate bounds
 *         defined by a latitude and longitude center point
 * 
 * This method uses a very naive algorithm that assumes that
 *         a) the earth is a sphere, so the error grows as the bounds get
 *         larger
 * 
 *         b) You'll likely end up with an area larger than the desired
 *         radius. If you program for the worst case (the longitude line's
 *         dist to center), your query area will definitely cover the search
 *         area.
 */
public class GeoBounds {

	public static double[] computeBounds(double latitude, double longitude,
			int distance) {
		Double lat = latitude;
		Double lng = longitude;

		Double PI = Math.PI;
		Double DEG_TO_RAD = (PI / 180);
		// Length of one degree of latitude in meters
		Double EARTH_RADIS_WITHOUT_PI = 111293.63611111112;
		// Degrees of latitude per meter
		Double DISTANCE_DEGREE = 1.0 / EARTH_RADIS_WITHOUT_PI;

		Double miNorth = lat - (DISTANCE_DEGREE * distance);
		Double maxNorth = lat + (DISTANCE_DEGREE * distance);

		// A degree of longitude shrinks with the cosine of the latitude
		Double miEast = lng
				- (1.0 / (EARTH_RADIS_WITHOUT_PI * (Math.cos(lat * DEG_TO_RAD))))
				* distance;
		Double maxEast = lng
				+ (1.0 / (EARTH_RADIS_WITHOUT_PI * (Math.cos(lat * DEG_TO_RAD))))
				* distance;

		// return an array of the bounds, 0=Min North, 1=Min East, 2=Max North,
		// 3=Max East
		double[] results = { miNorth, miEast, maxNorth, maxEast };
		return results;

	}

}
