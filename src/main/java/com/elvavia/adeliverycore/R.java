package com.elvavia.adeliverycore;

public final class R {
}
