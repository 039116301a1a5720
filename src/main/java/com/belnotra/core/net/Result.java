package com.belnotra.core.net;

/**
 * 网络应答的基类，各应答类继承它。
 */
public class Result {
}
