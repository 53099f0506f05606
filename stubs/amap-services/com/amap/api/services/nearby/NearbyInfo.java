// Stand-in for AMap's search SDK com.amap.api.services.nearby.NearbyInfo (nearby users). The mall
// only keeps a list of them that nothing fills, so the type carries no members.
package com.amap.api.services.nearby;

public class NearbyInfo {
}
