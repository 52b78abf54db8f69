/*
 * Holds the provider name and keyorid value taken from an ad page title.
 */
package com.ellavel.ad;

class AdProviderInfo
{
  String keyOrId;
  String provider;
}
