package com.talveno.mall.common.im;

import androidx.core.content.FileProvider;

/**
  融云文件提供者
 */

public class RongIMFileProvider extends FileProvider {
}
