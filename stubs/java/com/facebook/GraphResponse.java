package com.facebook;

// Stand-in for the Facebook SDK's Graph API (see GraphRequest): the app reads the object handed
// beside it, not the response.

public class GraphResponse {
}
