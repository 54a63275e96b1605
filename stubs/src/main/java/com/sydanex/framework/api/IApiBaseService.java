// Stand-in for the maker's com.sydanex.framework.api.IApiBaseService (not available); written from this project's callers.
package com.sydanex.framework.api;

/** Marker of the API service definitions that a RestApiBaseController publishes. */
public interface IApiBaseService {
}
