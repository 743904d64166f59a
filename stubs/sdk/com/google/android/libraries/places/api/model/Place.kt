// Stand-in for the Google Places place model (see Autocomplete): a place's id and name.
package com.google.android.libraries.places.api.model

class Place(val id: String?, val name: String?)
