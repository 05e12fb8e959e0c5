package com.solmerix.skillshareapi.util
