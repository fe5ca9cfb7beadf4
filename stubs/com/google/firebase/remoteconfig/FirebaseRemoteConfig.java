// Stand-in for Firebase Remote Config, which no registry here serves: a type only.
package com.google.firebase.remoteconfig;

public class FirebaseRemoteConfig {
}
