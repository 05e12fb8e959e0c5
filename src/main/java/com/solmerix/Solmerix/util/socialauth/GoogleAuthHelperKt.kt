package com.solmerix.Solmerix.util.socialauth
