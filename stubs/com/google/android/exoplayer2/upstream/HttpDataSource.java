// Stand-in for ExoPlayer 2.x (com.google.android.exoplayer2, not served): only the members the
// head-unit audio sinks call.
package com.google.android.exoplayer2.upstream;

import java.util.List;
import java.util.Map;

public interface HttpDataSource extends DataSource {
    void setRequestProperty(String name, String value);

    Map<String, List<String>> getResponseHeaders();
}
