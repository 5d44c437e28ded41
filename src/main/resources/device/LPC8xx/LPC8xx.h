/*
 * LPC8xx.h
 * The LPC81x registers, bits and interrupt that the generated swm.c, ioconf.c and uart.c use.
 */
#ifndef __LPC8xx_H__
#define __LPC8xx_H__

#include "type.h"

#define __I     volatile const    /* read only */
#define __O     volatile          /* write only */
#define __IO    volatile          /* read and write */

/* Interrupt numbers */
typedef enum IRQn {
  UART0_IRQn = 3                  /* USART0 */
} IRQn_Type;

/* NVIC interrupt set-enable and clear-enable registers 0: writing bit n enables or disables
   interrupt n */
#define NVIC_ISER0    (*(__IO uint32_t *) 0xE000E100UL)
#define NVIC_ICER0    (*(__IO uint32_t *) 0xE000E180UL)

static inline void NVIC_EnableIRQ(IRQn_Type IRQn)
{
  NVIC_ISER0 = (1UL << ((uint32_t) IRQn & 0x1F));
}

static inline void NVIC_DisableIRQ(IRQn_Type IRQn)
{
  NVIC_ICER0 = (1UL << ((uint32_t) IRQn & 0x1F));
}

/* System configuration (SYSCON) */
typedef struct {
  __I  uint32_t RESERVED0[32];    /* 0x000 - 0x07C */
  __IO uint32_t SYSAHBCLKCTRL;    /* 0x080 system clock control */
  __I  uint32_t RESERVED1[4];     /* 0x084 - 0x090 */
  __IO uint32_t UART0CLKDIV;      /* 0x094 UART clock divider */
} LPC_SYSCON_TypeDef;

/* I/O configuration (IOCON), one register per pin */
typedef struct {
  __IO uint32_t PIO0_17;          /* 0x000 */
  __IO uint32_t PIO0_13;          /* 0x004 */
  __IO uint32_t PIO0_12;          /* 0x008 */
  __IO uint32_t PIO0_5;           /* 0x00C */
  __IO uint32_t PIO0_4;           /* 0x010 */
  __IO uint32_t PIO0_3;           /* 0x014 */
  __IO uint32_t PIO0_2;           /* 0x018 */
  __IO uint32_t PIO0_11;          /* 0x01C */
  __IO uint32_t PIO0_10;          /* 0x020 */
  __IO uint32_t PIO0_16;          /* 0x024 */
  __IO uint32_t PIO0_15;          /* 0x028 */
  __IO uint32_t PIO0_1;           /* 0x02C */
  __I  uint32_t RESERVED0;        /* 0x030 */
  __IO uint32_t PIO0_9;           /* 0x034 */
  __IO uint32_t PIO0_8;           /* 0x038 */
  __IO uint32_t PIO0_7;           /* 0x03C */
  __IO uint32_t PIO0_6;           /* 0x040 */
  __IO uint32_t PIO0_0;           /* 0x044 */
  __IO uint32_t PIO0_14;          /* 0x048 */
} LPC_IOCON_TypeDef;

/* Switch matrix (SWM) */
typedef struct {
  __IO uint32_t PINASSIGN0;       /* 0x000 */
  __IO uint32_t PINASSIGN1;       /* 0x004 */
  __IO uint32_t PINASSIGN2;       /* 0x008 */
  __IO uint32_t PINASSIGN3;       /* 0x00C */
  __IO uint32_t PINASSIGN4;       /* 0x010 */
  __IO uint32_t PINASSIGN5;       /* 0x014 */
  __IO uint32_t PINASSIGN6;       /* 0x018 */
  __IO uint32_t PINASSIGN7;       /* 0x01C */
  __IO uint32_t PINASSIGN8;       /* 0x020 */
  __I  uint32_t RESERVED0[103];   /* 0x024 - 0x1BC */
  __IO uint32_t PINENABLE0;       /* 0x1C0 a cleared bit enables the fixed function */
} LPC_SWM_TypeDef;

/* UART0, as a 16550-style UART */
typedef struct {
  union {
    __I  uint32_t RBR;            /* 0x000 receive buffer (DLAB = 0) */
    __O  uint32_t THR;            /* 0x000 transmit holding (DLAB = 0) */
    __IO uint32_t DLL;            /* 0x000 divisor latch LSB (DLAB = 1) */
  };
  union {
    __IO uint32_t DLM;            /* 0x004 divisor latch MSB (DLAB = 1) */
    __IO uint32_t IER;            /* 0x004 interrupt enable (DLAB = 0) */
  };
  union {
    __I  uint32_t IIR;            /* 0x008 interrupt ID */
    __O  uint32_t FCR;            /* 0x008 FIFO control */
  };
  __IO uint32_t LCR;              /* 0x00C line control */
  __IO uint32_t MCR;              /* 0x010 modem control */
  __I  uint32_t LSR;              /* 0x014 line status */
  __I  uint32_t MSR;              /* 0x018 modem status */
  __IO uint32_t SCR;              /* 0x01C scratch pad */
  __IO uint32_t ACR;              /* 0x020 auto-baud control */
  __IO uint32_t ICR;              /* 0x024 IrDA control */
  __IO uint32_t FDR;              /* 0x028 fractional divider */
  __I  uint32_t RESERVED0[8];     /* 0x02C - 0x048 */
  __IO uint32_t RS485CTRL;        /* 0x04C RS-485 control */
  __IO uint32_t ADRMATCH;         /* 0x050 RS-485 address match */
  __IO uint32_t RS485DLY;         /* 0x054 RS-485 direction control delay */
} LPC_UART_TypeDef;

/* IER bits */
#define IER_RBR       0x01        /* receive data available interrupt */
#define IER_THRE      0x02        /* transmit holding register empty interrupt */
#define IER_RLS       0x04        /* receive line status interrupt */

/* LSR bits */
#define LSR_RDR       0x01        /* receiver data ready */
#define LSR_THRE      0x20        /* transmit holding register empty */
#define LSR_TEMT      0x40        /* transmitter empty */

/* Base addresses */
#define LPC_SWM_BASE      0x4000C000UL
#define LPC_IOCON_BASE    0x40044000UL
#define LPC_SYSCON_BASE   0x40048000UL
#define LPC_UART0_BASE    0x40064000UL

#define LPC_SWM       ((LPC_SWM_TypeDef    *) LPC_SWM_BASE)
#define LPC_IOCON     ((LPC_IOCON_TypeDef  *) LPC_IOCON_BASE)
#define LPC_SYSCON    ((LPC_SYSCON_TypeDef *) LPC_SYSCON_BASE)
#define LPC_UART0     ((LPC_UART_TypeDef   *) LPC_UART0_BASE)

#endif /* __LPC8xx_H__ */
