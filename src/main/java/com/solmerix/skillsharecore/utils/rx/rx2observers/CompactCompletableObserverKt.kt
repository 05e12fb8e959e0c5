package com.solmerix.skillsharecore.utils.rx.rx2observers
