/*
 * Declares the hook that Hilt components use to inject fields into a BhajanMusicService.
 */
package com.talnevik.charya.services;

public interface BhajanMusicService_GeneratedInjector {
  void injectBhajanMusicService(BhajanMusicService bhajanMusicService);
}
