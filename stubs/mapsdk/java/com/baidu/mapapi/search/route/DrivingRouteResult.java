// Stand-in for the map SDK (stubs/mapsdk): a driving route answer; the stand-in never gives one.
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.SearchResult;

public class DrivingRouteResult extends SearchResult {
}
