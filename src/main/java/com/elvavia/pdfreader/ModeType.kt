/*
 * Names the two reading modes: PDF pages or article view.
 */
package com.elvavia.pdfreader

enum class ModeType {
	PDF,
	ARTICLE
}
