/*
 * type.h
 * The fixed-width integer types (uint32_t, ...) that LPC8xx.h and the generated files use.
 */
#ifndef __TYPE_H__
#define __TYPE_H__

#include <stdint.h>

#endif /* __TYPE_H__ */
