package com.elvavia.layouttheme;

public final class R {
}
