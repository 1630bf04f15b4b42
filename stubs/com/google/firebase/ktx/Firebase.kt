// Stand-in for the Firebase KTX entry point (Firebase): receiver of the service extension properties.
package com.google.firebase.ktx

object Firebase
